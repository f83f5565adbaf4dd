package df

/** Dagger module for the SDK session: request configuration, Auth0 config, sign-in labels and session state; its factories only null-check it and build the objects. */
class v_2
