// Stand-in for the app's chat broker: the served moquette broker, embedded, with an interceptor that hands what clients publish to Backend.
package com.alnovex.backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.ISubscriptionsDirectory;
import io.moquette.broker.subscriptions.Subscription;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Clients publish chat traffic to /chat|group|bizchat|hmqcharity|complain/&lt;room&gt;; a one-to-one
 * room is named by the companion's account id, which is also that companion's own topic. So the
 * broker does not route those publishes itself: the interceptor gives them to Backend, which
 * stores them and delivers them, in the shape the app reads, through {@link #deliver}.
 */
final class Broker {
    private static final Pattern APP_TOPICS = Pattern.compile("^/(chat|group|bizchat|hmqcharity|complain)/.*");
    /** Set while the broker publishes for Backend, so that only those publishes reach the app topics. */
    private static final ThreadLocal<Boolean> DELIVERING = ThreadLocal.withInitial(() -> false);

    private final Server server = new Server();
    private final Backend backend;
    private int port;

    Broker(Backend backend) {
        this.backend = backend;
    }

    void start(int port) throws Exception {
        this.port = port;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("netty.epoll", "false");
        p.setProperty("immediate_buffer_flush", "true");
        IAuthorizatorPolicy permitAll = new IAuthorizatorPolicy() {
            @Override public boolean canWrite(Topic topic, String user, String client) { return true; }
            @Override public boolean canRead(Topic topic, String user, String client) { return true; }
        };
        // user name = account id, password = that account's token
        server.startServer(new MemoryConfig(p), Collections.singletonList(new Interceptor()), null,
                (clientId, user, password) -> password != null && backend.isToken(user, new String(password, StandardCharsets.UTF_8)),
                permitAll);
        Object postOffice = field(server, "dispatcher");
        ISubscriptionsDirectory subscriptions = (ISubscriptionsDirectory) field(postOffice, "subscriptions");
        Field f = postOffice.getClass().getDeclaredField("subscriptions");
        f.setAccessible(true);
        f.set(postOffice, new OwnDeliveryOnly(subscriptions));
    }

    int port() {
        return port;
    }

    void stop() {
        server.stopServer();
    }

    void deliver(String topic, String json) {
        DELIVERING.set(true);
        try {
            server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                    .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8)).build(), "backend");
        } finally {
            DELIVERING.set(false);
        }
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private final class Interceptor extends AbstractInterceptHandler {
        @Override public String getID() { return "alnovex-backend"; }

        @Override public void onPublish(InterceptPublishMessage msg) {
            try {
                String topic = msg.getTopicName();
                if (APP_TOPICS.matcher(topic).matches()) {
                    backend.onPublish(msg.getUsername(), topic, msg.getPayload().toString(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                msg.getPayload().release();
            }
        }

        @Override public void onDisconnect(InterceptDisconnectMessage msg) {
            away(msg.getUsername());
        }

        @Override public void onConnectionLost(InterceptConnectionLostMessage msg) {
            away(msg.getUsername());
        }

        /** A client that leaves is reported to its contacts as the app's own "away:" would be. */
        private void away(String accountId) {
            if (accountId != null) backend.onPublish(accountId, "/chat/notifications", "{\"MessageType\":\"Notification\",\"Text\":\"away:" + accountId + "\"}");
        }

        @Override public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }

    /** The broker's own subscription directory, which matches the app topics only for Backend's deliveries. */
    private static final class OwnDeliveryOnly implements ISubscriptionsDirectory {
        private final ISubscriptionsDirectory d;

        OwnDeliveryOnly(ISubscriptionsDirectory d) { this.d = d; }

        private boolean hidden(Topic topic) {
            return !DELIVERING.get() && APP_TOPICS.matcher(topic.toString()).matches();
        }

        @Override public void init(io.moquette.broker.ISubscriptionsRepository r) { d.init(r); }
        @Override public Set<String> listAllSessionIds() { return d.listAllSessionIds(); }
        @Override public List<Subscription> matchWithoutQosSharpening(Topic t) { return hidden(t) ? Collections.emptyList() : d.matchWithoutQosSharpening(t); }
        @Override public List<Subscription> matchQosSharpening(Topic t) { return hidden(t) ? Collections.emptyList() : d.matchQosSharpening(t); }
        @Override public void add(Subscription s) { d.add(s); }
        @Override public void removeSubscription(Topic t, String clientId) { d.removeSubscription(t, clientId); }
        @Override public int size() { return d.size(); }
        @Override public String dumpTree() { return d.dumpTree(); }
    }
}
