package unnamed;

/**
 * Base of the app's services that the service registry hands out by interface (for example the
 * TabSelectionListener that opens a tab's H5 page).
 */
public abstract class BaseService {
}
