/*
 * Parses a JSON action string and, when its type is generalDialog and it carries a param object,
 * opens a general dialog through the support service with the param's version, config, entrance
 * and activity id. It returns true only when the launch call returns; other types, a missing
 * param, bad JSON and any exception give false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.services.ISupportService;
import com.xmiles.sceneadsdk.base.services.ServiceManager;

import org.json.JSONObject;

public class GeneralDialogHandler extends JsonActionHandler {

    @Override
    public boolean handle(Context context, String data) {
        try{
            JSONObject json = new JSONObject(data);
            String type = json.optString("type");
            if (TextUtils.isEmpty(type) || !type.equals(TYPE_GENERAL_DIALOG)) {
                return false;
            }

            JSONObject param = json.optJSONObject("param");
            if (param == null) {
                return false;
            }

            // Absent fields fall back to the JSON defaults: 0 for version and an empty string for
            // the text fields.
            int version = param.optInt("version");
            String config = param.optString("config");
            String activityEntrance = param.optString("activityEntrance");
            String activityId = param.optString("activityId");
            GeneralDialogParam dialogParam = new GeneralDialogParam(activityEntrance, activityId);


            ServiceManager.getService(ISupportService.class)
                    .LaunchGeneralDialog(context, version, config, dialogParam);

            return true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static final String TYPE_GENERAL_DIALOG = "generalDialog";

}
