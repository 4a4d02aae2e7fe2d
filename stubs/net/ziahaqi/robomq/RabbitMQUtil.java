// Replacement for robomq's RabbitMQUtil (not served), over com.rabbitmq:amqp-client: connects to the broker it
// is given, consumes the named queue (an empty name: a fresh server-named queue) and hands each message body
// (UTF-8) to the listener; failures go to the error listener. The network work runs on its own thread.
package net.ziahaqi.robomq;

import android.util.Log;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class RabbitMQUtil {
    private final ConnectionFactory factory = new ConnectionFactory();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Connection connection;

    public RabbitMQUtil(String host, int port, String username, String password) {
        factory.setHost(host);
        factory.setPort(port);
        factory.setUsername(username);
        factory.setPassword(password);
    }

    public void receiveQueueMessage(final String queueName, final ReceiveMessageListener receiveListener,
                                    final ErrorMessageListener errorListener) {
        worker.execute(() -> {
            try {
                if (connection == null) connection = factory.newConnection();
                Channel channel = connection.createChannel();
                String queue = queueName == null || queueName.isEmpty() ? channel.queueDeclare().getQueue() : queueName;
                channel.basicConsume(queue, true,
                        (consumerTag, delivery) -> receiveListener.receiveMessage(new String(delivery.getBody(), StandardCharsets.UTF_8)),
                        consumerTag -> errorListener.errorMessage(new IOException("queue " + queue + " is no longer consumed")));
            } catch (IOException | TimeoutException e) {
                errorListener.errorMessage(e);
            }
        });
    }

    public void close() {
        worker.execute(() -> {
            try {
                if (connection != null && connection.isOpen()) connection.close();
            } catch (IOException e) {
                Log.w("RabbitMQUtil", "close failed", e);
            }
            connection = null;
        });
        worker.shutdown();
    }

    public interface ReceiveMessageListener {
        void receiveMessage(String message);
    }

    public interface ErrorMessageListener {
        void errorMessage(Exception e);
    }
}
