package unnamed;

/**
 * Posted on the EventBus when the home update dialog is done (closed, skipped or the download
 * handed over), so the home screen can go on with its next start-up dialog.
 */
public class UpdateFinishEvent {
}
