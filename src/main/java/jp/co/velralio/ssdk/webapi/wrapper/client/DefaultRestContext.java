package jp.co.velralio.ssdk.webapi.wrapper.client;

/**
 * The device's own REST WebAPI, on this machine: http on localhost, at the port that the system
 * property jp.co.velralio.ssdk.webapi.port sets (80 when it is unset).
 */
public class DefaultRestContext implements RestContext {
    /** The system property that sets the port. */
    public static final String PORT_PROPERTY = "jp.co.velralio.ssdk.webapi.port";

    @Override
    public String getScheme() {
        return "http";
    }

    @Override
    public String getHost() {
        return "localhost";
    }

    @Override
    public int getPort() {
        // Read on every call, so a change to the property applies to the next request. A value
        // that isn't a decimal integer also gives 80.
        return Integer.getInteger(PORT_PROPERTY, 80);
    }

    @Override
    public int getConnectionTimeout() {
        // Milliseconds: 10 s to connect and 30 s of silence while reading.
        return 10000;
    }

    @Override
    public int getSoTimeout() {
        return 30000;
    }
}
