package f

/** Dagger module for AndroidUtil (theme mode, font scale); its factories only null-check it and build the objects. */
class a_2 {
    companion object {
        /**
         * Another class under this obfuscated name: the Auth0 SDK's scope check, which the sign-in
         * service's login calls as f.a_2.y: the scope with "openid" added when it is missing.
         */
        fun y(scope: String): String =
            if ("openid" in scope.split(' ')) scope else "openid $scope".trim()
    }
}
