/*
 * Exercises the /user-stop endpoints over HTTP, posting JSON and reading the numeric code field of
 * each JSON answer. The codes are 404 for an unknown user or a logged-out session, 10001 for a
 * wrong password and 200 on success. The session from login is carried as a cookie. The password
 * is changed and then changed back to admin so the admin/admin login works again.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class UserApiTest extends ApiTest {

    /** POST a JSON text within a session (its cookie), returning the whole answer */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ResponseEntity<Map> call(String path, String json, String cookie) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null cookie sends the request without a session.
        if (cookie != null) {
            headers.add(HttpHeaders.COOKIE, cookie);
        }
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(json, headers), Map.class);
    }

    private int code(String path, String json, String cookie) {
        // The body is read as a Map, so the code field comes back as an Integer.
        return (Integer) call(path, json, cookie).getBody().get("code");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginProfileAndPassword() {
        assertEquals(404, code("/user-stop/login", "{\"loginName\":\"nobody\",\"password\":\"admin\"}", null));
        assertEquals(10001, code("/user-stop/login", "{\"loginName\":\"admin\",\"password\":\"wrong\"}", null));
        ResponseEntity<Map> login = call("/user-stop/login", "{\"loginName\":\"admin\",\"password\":\"admin\"}", null);
        assertEquals(200, login.getBody().get("code"));
        // Keeps only the name=value part of the first Set-Cookie header, dropping attributes such
        // as Path.
        String session = login.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0];

        Map<String, Object> user = (Map<String, Object>) call("/user-stop/getSysUserInfo", "{\"id\":1}", session).getBody().get("data");
        assertEquals("admin", user.get("loginName"));
        assertEquals(200, code("/user-stop/modifyUserInfo", "{\"id\":1,\"loginName\":\"admin\"}", session));

        // A wrong old password is refused with 10001 and leaves the password unchanged, so the
        // next call can still use admin.
        assertEquals(10001, code("/user-stop/modifyPassword", "{\"oldPassword\":\"wrong\",\"newPassword\":\"secret\"}", session));
        assertEquals(200, code("/user-stop/modifyPassword", "{\"oldPassword\":\"admin\",\"newPassword\":\"secret\"}", session));
        // The old password no longer logs in, which proves the change took effect.
        assertEquals(10001, code("/user-stop/login", "{\"loginName\":\"admin\",\"password\":\"admin\"}", null));
        assertEquals(200, code("/user-stop/modifyPassword", "{\"oldPassword\":\"secret\",\"newPassword\":\"admin\"}", session));

        assertEquals(200, code("/user-stop/logout", "{}", session));
        assertEquals(404, code("/user-stop/modifyPassword", "{\"oldPassword\":\"admin\",\"newPassword\":\"x\"}", session));
    }
}
