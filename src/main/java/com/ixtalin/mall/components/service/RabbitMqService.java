/*
 * Bound service that relays RabbitMQ queue messages to a client through a Messenger. onCreate
 * opens one RabbitMQUtil consumer. Its success and error callbacks build WHAT_RECEIVE messages and
 * pass them to MessageHandler, which forwards them to the reply Messenger. A client binds, gets
 * the service Messenger from onBind, and must send it one message carrying replyTo before anything
 * is forwarded. The first replyTo seen is kept for the life of the service, and onDestroy closes
 * the connection helpers.
 */
package com.ixtalin.mall.components.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import net.ziahaqi.robomq.RabbitMQUtil;

public class RabbitMqService extends Service {
    public static final int ARG_SUCCESS = 1;
    public static final int ARG_ERROR = -1;

    public static final int WHAT_RECEIVE = 1;
    public static final int WHAT_SEND = 2;
    public static final String WHAT_KEY = "what";
    public static final String QUEUE_NAME_KEY = "queueName";
    public static final String MESSAGE_KEY = "message";

    /**
     * Holds the service weakly so a pending message does not keep a destroyed service alive. Once
     * the service is gone, every message is ignored.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<RabbitMqService> serviceRef = null;

        public MessageHandler(RabbitMqService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // 如果弱引用为空则提前终止
            if (serviceRef == null || serviceRef.get() == null) return;
            // 绑定 Messager
            if (serviceRef.get().replyMessenger == null && msg.replyTo != null) serviceRef.get().replyMessenger = msg.replyTo;

            // 处理收到的消息
            switch (msg.what) {
                // The reply copies the original arg1 (ARG_SUCCESS or ARG_ERROR). It puts the text
                // under MESSAGE_KEY in its data bundle: the queue message body, or the exception
                // message on failure.
                case WHAT_RECEIVE:
                    try {
                        Message reply = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString(MESSAGE_KEY, (String) msg.obj);
                        reply.arg1 = msg.arg1;
                        reply.setData(bundle);
                        // 尚无客户端提供 replyTo 时不转发
                        if (serviceRef.get().replyMessenger != null) serviceRef.get().replyMessenger.send(reply);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private RabbitMQUtil rabbitMqUtil;
    private RabbitMQUtil secondaryRabbitMqUtil;

    private MessageHandler handler = new MessageHandler(this);
    private Messenger messenger = new Messenger(handler);
    /**
     * Written by the first client message that carries replyTo, and read when queue callbacks
     * forward replies. Only that first client receives replies; a later client's replyTo is
     * ignored.
     */
    private volatile Messenger replyMessenger = null;

    public RabbitMqService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The host comes from the mall.mq.host system property, falling back to a built-in
        // default; 5672 is the standard AMQP port.
        if (rabbitMqUtil == null) {
            String host = System.getProperty("mall.mq.host", "203.0.113.10");
            int port = 5672;
            String username = "RABBITMQ_USERNAME";
            String password = "RABBITMQ_PASSWORD";

            rabbitMqUtil = new RabbitMQUtil(host,port,username,password);
            // 接收消息
            rabbitMqUtil.receiveQueueMessage("", new RabbitMQUtil.ReceiveMessageListener() {
                @Override
                public void receiveMessage(String message) {
                    Message msg = Message.obtain();
                    msg.arg1 = ARG_SUCCESS;
                    msg.obj = message;
                    msg.what = WHAT_RECEIVE;
                    // handleMessage is called directly rather than posted, so forwarding runs
                    // synchronously on whatever thread delivers the queue callback.
                    handler.handleMessage(msg);
                }
            }, new RabbitMQUtil.ErrorMessageListener() {
                @Override
                public void errorMessage(Exception e) {
                    Message msg = Message.obtain();
                    msg.arg1 = ARG_ERROR;
                    msg.what = WHAT_RECEIVE;
                    // On failure the exception message becomes the payload, and arg1 is set to
                    // ARG_ERROR so the client can tell it apart from a delivered message.
                    msg.obj = e.getMessage();
                    handler.handleMessage(msg);
                }
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger != null? messenger.getBinder() : null;
    }

    @Override
    public void onDestroy() {
        // Each helper is closed and then nulled, so a later teardown pass skips it instead of
        // closing it again.
        if (rabbitMqUtil != null) {
            rabbitMqUtil.close();
            rabbitMqUtil = null;
        }
        if (secondaryRabbitMqUtil != null) {
            secondaryRabbitMqUtil.close();
            secondaryRabbitMqUtil = null;
        }
        super.onDestroy();
    }
}
