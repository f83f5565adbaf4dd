/*
 * Defines the analytics events the app reports and implements EventInfo so shared analytics code
 * can read each event generically. Each constant holds a snake_case event name, a human-readable
 * category and action, and an optional label key. Constants are grouped by flow: login, terms,
 * mobile verification, parental control, registration, account edits and poster purchases.
 */
package app.analytics3

import analytics.EventInfo

/**
 * The event string is private and is exposed only through getEvent(), while category and action
 * are public properties. labelKey defaults to null, and most constants leave it out; only three
 * constants set one.
 */
enum class AnalyticsEvent(private val event: String, val category: String, val action: String, val labelKey: String? = null) : EventInfo {
    CLICK_FORGOT_PASSWORD("login_forgot_password_clicked", "Login", "Forgot Password Clicked"),
    FORGOT_PASSWORD_ERROR("login_forgot_password_error", "Login", "Forgot Password Error"),
    FORGOT_PASSWORD_SUCCESS("login_forgot_password_success", "Login", "Forgot Password Success"),
    CLICK_LOGIN_SUBMIT("login_clicked", "Login", "Login Clicked", ""),
    /**
     * The label key is taken from AnalyticsParam.ERROR, so it resolves to "error".
     * REGISTRATION_ERROR does the same with DESCRIPTION and gets "analytics_key_description".
     */
    LOGIN_ERROR("login_error", "Login", "Login Error", AnalyticsParam.ERROR.getParam()),
    LOGIN_ABORTED("login_aborted", "Login", "Login Aborted"),
    LOGIN_SUCCESS("login_success", "Login", "Login Success"),
    LOGIN_AUTO_SHOWN("login_auto_shown", "Login", "Login Auto Shown"),

    CLICK_READ_TERMS("read_terms_clicked", "Terms", "Read Terms Clicked"),
    TERMS_SUCCESS("term_consent_given", "Terms", "Terms Consent Given"),
    TERMS_ERROR("terms_error", "Terms", "Terms Error"),
    TERMS_ABORTED("terms_aborted", "Terms", "Terms Aborted"),

    PHONE_VERIFICATION_CODE_REQUESTED("mobileverification_code_requested", "Mobile Verification", "Code Requested"),
    PHONE_VERIFICATION_SUCCESS("mobileverification_success", "Mobile Verification", "Verification Success"),
    PHONE_VERIFICATION_ERROR("mobileverification_error", "Mobile Verification", "Verification Error"),
    PHONE_VERIFICATION_ABORTED("mobileverification_aborted", "Mobile Verification", "Verification Aborted"),

    PARENTAL_VERIFICATION_SUCCESS("parental_control_success", "Parental Control", "Success"),
    PARENTAL_VERIFICATION_ERROR("parental_control_error", "Parental Control", "Error"),
    PARENTAL_VERIFICATION_ABORTED("parental_control_aborted", "Parental Control", "Aborted"),

    REGISTRATION_SUCCESS("register_success", "Register", "Register Success"),
    REGISTRATION_ABORTED("register_aborted", "Register", "Register Aborted"),
    REGISTRATION_ERROR("register_error", "Register", "Register Error", AnalyticsParam.DESCRIPTION.getParam()),
    REGISTRATION_FORM("register_new_user_form", "Register", "Register New User Form"),
    REGISTRATION_OPEN("register_new_user", "Register", "Register New User"),

    WELCOME_ABORTED("welcome_aborted", "Welcome", "Welcome Aborted"),

    USER_EDIT_SUCCESS("user_edit_success", "User Edit", "User Edit Success"),

    PASSWORD_EDIT_SUCCESS("password_edit_success", "Password Edit", "Password Edit Success"),

    POSTER_SHOWN("poster_shown", "Poster", "Shown"),
    POSTER_CLICK("poster_click", "Poster", "Click"),
    /**
     * This event's category is "Poster Buy", the category of the cart and purchase events, rather
     * than "Poster", the category of the shown and click events.
     */
    POSTER_ERROR("posterbuy_error", "Poster Buy", "Error"),
    ADD_TO_CART("add_to_cart","Poster Buy","Add to Cart"),
    REMOVE_FROM_CART("remove_from_cart","Poster Buy","Remove from Cart"),
    ECOMMERCE_PURCHASE("ecommerce_purchase","Poster Buy","Purchase");

    /**
     * Implements EventInfo by returning the snake_case name given as the first constructor
     * argument, such as "login_success" for LOGIN_SUCCESS.
     */
    override fun getEvent(): String = event
}
