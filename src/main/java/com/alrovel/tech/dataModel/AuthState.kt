/*
 * Lists the screens of the login, OTP-verified registration and PIN-reset flows.
 */
package com.alrovel.tech.dataModel

enum class AuthState {
    LOGIN,
    REGISTER_FORM,  // formulaire d'inscription
    REGISTER_OTP,   // vérification OTP
    FORGOT_PASSWORD_PHONE,
    FORGOT_PASSWORD_OTP,
    FORGOT_PASSWORD_NEW_PIN,
    SUCCESS
}
