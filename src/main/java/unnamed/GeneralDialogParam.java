package unnamed;

/**
 * Entrance and id of the activity that a general dialog belongs to.
 */
public class GeneralDialogParam {
    private final String activityEntrance;
    private final String activityId;

    public GeneralDialogParam(String activityEntrance, String activityId) {
        this.activityEntrance = activityEntrance;
        this.activityId = activityId;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivityId() {
        return activityId;
    }
}
