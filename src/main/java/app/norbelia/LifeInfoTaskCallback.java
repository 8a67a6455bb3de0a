package app.norbelia;

/**
 * The receiver of LoadLifeInfoTask's loaded life data (the newer life page's refresh callback):
 * the task loads the card part only while one is set.
 */
public interface LifeInfoTaskCallback {
}
