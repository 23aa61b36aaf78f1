/*
 * Stand-in for the school's live-tracking socket (socket.io, on netty-socketio) and for the buses'
 * GPS devices that feed it. The app listens on the event its data names as node_key and reads each
 * message as a JSON text {vehicle_id: {lat, lng, vno, last_datetime, route_sta, stats, loc_addr,
 * stop_details}}. feed() stands in for a bus's GPS device: it moves the vehicle to its route's
 * next point and relays that place to every connected app.
 */
package schoolserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static schoolserver.SchoolServer.str;

public final class LiveTracking {

    private static final Map<SchoolServer, LiveTracking> RUNNING = new ConcurrentHashMap<>();

    private final SchoolServer server;
    private final SocketIOServer io;
    private final AtomicInteger connections = new AtomicInteger();

    private LiveTracking(SchoolServer server, int port) {
        this.server = server;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        io.addConnectListener(client -> connections.incrementAndGet());
        io.start();
    }

    /** Starts the socket for a school server on a free loopback port; returns the port. */
    static int start(SchoolServer server) throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        RUNNING.put(server, new LiveTracking(server, port));
        return port;
    }

    static void stop(SchoolServer server) {
        LiveTracking live = RUNNING.remove(server);
        if (live != null) {
            live.io.stop();
        }
    }

    /** The live-tracking socket of a started school server. */
    public static LiveTracking of(SchoolServer server) {
        return RUNNING.get(server);
    }

    /** How many times an app has connected so far. */
    public int connections() {
        return connections.get();
    }

    /** The GPS device of a vehicle reports its next point; the socket relays it. */
    public void feed(String vehicleId) {
        String event;
        String text;
        synchronized (server) {
            JsonObject vehicle = server.find("vehicles", "vehicle_id", vehicleId);
            TransportApi.advance(server, vehicle);
            event = str(vehicle, "node_key");
            text = TransportApi.position(server, vehicle).toString();
        }
        io.getBroadcastOperations().sendEvent(event, text);
    }
}
