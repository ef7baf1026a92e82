package unnamed;

/** The answer to FaceEngineService.login. */
public interface FaceEngineListener {
    void onLoginSuccess();

    /**
     * result says why login failed. startVerify belongs only after onLoginSuccess.
     */
    void onLoginFailed(VerifyResult result);
}
