package unnamed;

/**
 * State kept for each reward download task type.
 */
public class DownloadTaskState {
}
