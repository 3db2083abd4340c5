package app.location.model;

/**
 * Body of the update check. UpdateCheckCallback prompts an install whose version code is below
 * the server's versionCode (0 when the body has none).
 */
public class LocationResponse {
    public int versionCode;
}
