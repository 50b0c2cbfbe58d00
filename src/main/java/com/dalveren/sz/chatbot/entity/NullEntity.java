package com.dalveren.sz.chatbot.entity;

/**
 * The empty payload of requests whose answer carries no data.
 */
public class NullEntity {
}
