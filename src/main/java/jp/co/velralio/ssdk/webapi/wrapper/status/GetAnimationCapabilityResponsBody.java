package jp.co.velralio.ssdk.webapi.wrapper.status;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.webapi.wrapper.common.Element;
import jp.co.velralio.ssdk.webapi.wrapper.common.ResponseBody;

/**
 * ResponseBody class of GET method to be used for the Animation Capability API.
 * <p>
 * This class can use for GET method response.
 * This values is storing the results of the GET method response.
 * </p>
 */
public class GetAnimationCapabilityResponsBody extends Element implements ResponseBody {

    /** Key name. */
    private static final String KEY_ANIMATION_PARTS = "animationParts";

    /**
     * Constructor.
     * @param values Set the values of this Map to the data structure.
     */
    public GetAnimationCapabilityResponsBody(Map<String, Object> values) {
        // The map is the decoded JSON body of a 200 response; this class only reads from it.
        super(values);
    }

    /**
     * Get Animation Parts.
     * Animation Part can use.
     * @return Acquired Animation Parts. In the case of absence, it returns null.
     */
    public List<String> getAnimationParts() {
        // Reads the raw response map, so the list holds whatever strings the device reported; null
        // if the key is absent.
        return getArrayValue(KEY_ANIMATION_PARTS);
    }
}
