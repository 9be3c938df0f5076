/*
 * Both methods default to empty bodies, so a host implements only its own flow's callback and
 * other calls do nothing.
 */
package me.zalverel.module.user.loginRegister;

/**
 * Steps of the login flows report here. The forgot-password host takes onStepChanged, the
 * verification-login host onVerifyPathSelected.
 */
public interface LoginFlowListener {
    default void onStepChanged(String verify, int step, String phone) {
    }

    default void onVerifyPathSelected(String auth_type, int path, String phone) {
    }
}
