package common.base;

/**
 * Base of the app's managers. It holds nothing; LoginManager extends it.
 */
public class BaseManager {
}
