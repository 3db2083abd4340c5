package app.location.model;

/**
 * Body of the update check. UpdateCheckCallback only needs a body to be present.
 */
public class LocationResponse {
}
