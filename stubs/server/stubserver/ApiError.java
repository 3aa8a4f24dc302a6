/*
 * Stub server (not the app's real backend): a business error, answered as HTTP 200 with
 * {"code":1,"msg":...,"data":""} as the app expects.
 */
package stubserver;

public class ApiError extends Exception {
    public ApiError(String msg) {
        super(msg);
    }
}
