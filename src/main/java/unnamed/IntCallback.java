package unnamed;

public interface IntCallback {

    /**
     * Receives one integer result.
     */
    public void onResult(int result);

}
