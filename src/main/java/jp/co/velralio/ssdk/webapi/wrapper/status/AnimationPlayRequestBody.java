package jp.co.velralio.ssdk.webapi.wrapper.status;

import android.util.Log;

import java.util.HashMap;

import jp.co.velralio.ssdk.webapi.wrapper.common.RequestBody;
import jp.co.velralio.ssdk.webapi.wrapper.common.WritableElement;
import jp.co.velralio.ssdk.webapi.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.webapi.wrapper.json.JsonUtils;

/**
 * RequestBody class of PUT method to be used for the Animation Play APIs.
 * <p>
 * This values is used as parameters of the PUT method request.
 * This class can use for PUT method request.
 * </p>
 */
public class AnimationPlayRequestBody extends WritableElement implements RequestBody {

    /** Tag for log output. This Tag corresponds only for exclusive use at ErManager. */
    private static final String TAG = "ErManager: " + AnimationPlayRequestBody.class.getSimpleName();

    /** Content type. */
    private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";

    /** Key name. */
    private static final String KEY_ANIMATION_PLAY = "animationPlay";
    /**
     * JSON key sent to the device; it must match the field name the play API expects.
     */
    private static final String KEY_ANIMATION_PARTS_NAME = "animationPartsName";

    /**
     * Constructor.
     */
    public AnimationPlayRequestBody() {
        // Starts with an empty map, so every getter returns null until the matching setter is
        // called.
        super(new HashMap<String, Object>());
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE_JSON;
    }

    @Override
    public String toEntityString() {
        String jsonString;
        try {
            // Both keys live in the inherited values map, so this serializes to an object holding
            // only the keys that were set, e.g. {"animationPlay":..., "animationPartsName":...}.
            jsonString = JsonUtils.getEncoder().encode(values);
        } catch (EncodedException e) {
            Log.e(TAG, e.toString());
            // On encoding failure the request still goes out, but with an empty JSON object rather
            // than throwing, so callers never see the error except in the log.
            jsonString = "{}";
        }
        return jsonString;
    }

    /**
     * Get Animation Play.
     * @return Animation Play. In the case of absence, it returns null.
     */
    public String getAnimationPlay() {
        return getStringValue(KEY_ANIMATION_PLAY);
    }

    /**
     * Set Animation Play.
     * @param value Animation Play
     */
    public void setAnimationPlay(String value) {
        setStringValue(KEY_ANIMATION_PLAY, value);
    }

    /**
     * Delete Animation Play settings.
     *
     * @return It returns the setting for deleting.
     *         In the case of non-existence, it returns null.
     */
    public String removeAnimationPlay() {
        // Removing a key drops it from the encoded JSON entirely instead of sending it as null.
        return removeStringValue(KEY_ANIMATION_PLAY);
    }

    /**
     * Get Animation Parts Name.
     * @return Animation Parts Name In the case of absence, it returns null.
     */
    public String getAnimationPartsName() {
        return getStringValue(KEY_ANIMATION_PARTS_NAME);
    }

    /**
     * Set Animation Parts Name.
     * @param animationPartsName Animation Parts Name
     */
    public void setAnimationPartsName(String animationPartsName) {
        setStringValue(KEY_ANIMATION_PARTS_NAME, animationPartsName);
    }

    /**
     * Delete Animation Parts Name settings.
     *
     * @return It returns the setting for deleting.
     *         In the case of non-existence, it returns null.
     */
    public String removeAnimationPartsName() {
        return removeStringValue(KEY_ANIMATION_PARTS_NAME);
    }
}
