package jp.co.velralio.ssdk.webapi.wrapper.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.co.velralio.ssdk.webapi.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.webapi.wrapper.common.MaxLengthElement;
import jp.co.velralio.ssdk.webapi.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.webapi.wrapper.json.DecodedException;
import standin.WebApiStandIn;

/** The web API wrapper over HTTP, against the stand-in of the device's web API. */
@RunWith(RobolectricTestRunner.class)
public class SystemStatusClientTest {
    private WebApiStandIn device;
    private final SystemStatusClient client = new SystemStatusClient();

    @After
    public void stopDevice() {
        // The decoding test never starts a device, so the field can be null here.
        if (device != null) {
            device.stop();
        }
    }

    /**
     * Keeps only ERROR-level messages, one per line, so a test can search for what the client
     * logged.
     */
    private static String errorLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == android.util.Log.ERROR) {
                log.append(item.msg).append('\n');
            }
        }
        return log.toString();
    }

    @Test
    public void animationPlayRequestPutsThePlayToTheDevice() throws Exception {
        device = new WebApiStandIn("toner", "door");
        client.animationPlayRequest("on", "door");

        // The recorded form is "METHOD path content-type body", so this also fixes the JSON field
        // order and the header.
        assertEquals(Arrays.asList("PUT /rws/status/animation/play application/json; charset=utf-8 "
                + "{\"animationPlay\":\"on\",\"animationPartsName\":\"door\"}"), device.requests());
        assertEquals("door", device.playing());
    }

    @Test
    public void animationPlayRequestThrowsOnNullAndLogsOtherErrors() throws Exception {
        device = new WebApiStandIn("toner");
        try {
            client.animationPlayRequest(null, "toner");
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            client.animationPlayRequest("on", null);
            fail();
        } catch (NullPointerException expected) {
        }
        // Both null arguments must throw before anything is sent.
        assertTrue(device.requests().isEmpty());

        client.animationPlayRequest("on", "staple");
        assertEquals(1, device.requests().size());
        device.stop();
        // With the server stopped the request cannot connect, yet the call still returns normally.
        client.animationPlayRequest("off", "");
        assertEquals("", device.playing());
    }

    @Test
    public void capabilityGivesTheDevicesParts() throws Exception {
        device = new WebApiStandIn("toner", "door");
        assertEquals(Arrays.asList("toner", "door"), client.getAnimationResponsBody().getAnimationParts());
        // A GET carries no Content-Type, so getFirst yields null, and the empty body leaves a
        // trailing space.
        assertEquals("GET /rws/status/animation/capability null ", device.requests().get(0));
    }

    @Test
    public void capabilityIsNullAndLoggedOnAnotherStatus() throws Exception {
        device = new WebApiStandIn();
        assertNull(client.getAnimationResponsBody());
        String log = errorLog();
        assertTrue(log, log.contains("Error code = 404"));
        assertTrue(log, log.contains("resourceNotFound : This device has no animation parts."));

        // A refused connection also gives null, and the exception is logged.
        device.stop();
        assertNull(client.getAnimationResponsBody());
        assertTrue(errorLog().contains("java.net.ConnectException"));
    }

    @Test
    public void elementsReadTheDecodedJson() throws Exception {
        Map<String, Object> values = GenericJsonDecoder.decodeToMap(
                "{\"maxLength\":8,\"availableCharacterType\":\"ascii\",\"minValue\":\"1\",\"maxValue\":\"9\",\"step\":\"2\"}");
        MaxLengthElement maxLength = new MaxLengthElement(values);
        assertEquals(Integer.valueOf(8), maxLength.getMaxLength());
        assertEquals("ascii", maxLength.getAvailableCharacterType());
        RangeElement range = new RangeElement(values);
        assertEquals(Arrays.asList("1", "9", "2"), Arrays.asList(range.getMinValue(), range.getMaxValue(), range.getStep()));
        // A missing key gives null rather than an exception.
        assertNull(new MaxLengthElement(GenericJsonDecoder.decodeToMap("{}")).getMaxLength());
        try {
            // A top-level array is not an object, so decoding fails.
            GenericJsonDecoder.decodeToMap("[1]");
            fail();
        } catch (DecodedException expected) {
        }
    }
}
