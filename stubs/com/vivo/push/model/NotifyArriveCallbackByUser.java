package com.vivo.push.model;

/** Stand-in for the push SDK's answer to an arriving notification (null: show it as sent). */
public class NotifyArriveCallbackByUser {
}
