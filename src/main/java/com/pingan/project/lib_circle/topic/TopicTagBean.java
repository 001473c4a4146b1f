package com.pingan.project.lib_circle.topic;

/**
 * The event a tag tap in the topic list posts: the tag text ("#tag#") and its id.
 */
public class TopicTagBean {

    private String topic;
    private String topicId;

    public TopicTagBean(String topic, String topicId) {
        this.topic = topic;
        this.topicId = topicId;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicId() {
        return topicId;
    }
}
