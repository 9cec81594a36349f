/*
 * Shared constant settings for Kafka clients: topic, brokers, ZooKeeper quorum and consumer group.
 */
package com.github.obmemex.commons.kafka;

/**
 *  定义Kafka的client需要用到的一些属性
 */
public class KafkaProperties
{

    public final static String TOPIC = "fyy_topic";
    /**
     * Comma-separated host:port pairs, one per broker node.
     */
    public final static String BROKER_LIST = "node01.example:9092,node02.example:9092,node03.example:9092";

    public final static String ZK = "node01.example:2181,node02.example:2181,node03.example:2181";

    public final static String GROUP_ID = "fyy_group1";
}
