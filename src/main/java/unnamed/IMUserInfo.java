/*
 * Serializable pair of a user id and a nickname; toString prints both in one line for logging.
 */
package unnamed;

import java.io.Serializable;

public class IMUserInfo implements Serializable {

    public String uid;

    public String nickName;

    public IMUserInfo(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "【IMUserInfo】uid:" + uid + ",nickName:" + nickName;
    }
}
