package unnamed;

/**
 * An ad request: the ad position id, with an optional general-dialog param.
 */
public class NativeAdConfig {
    private final String id;
    private final GeneralDialogParam dialogParam;

    public NativeAdConfig(String id) {
        this(id, null);
    }

    public NativeAdConfig(String id, GeneralDialogParam dialogParam) {
        this.id = id;
        this.dialogParam = dialogParam;
    }
}
