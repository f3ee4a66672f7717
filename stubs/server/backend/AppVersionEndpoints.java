// Stand-in for the app's backend server: the app version records (about us).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * appversion/getAppVersionByNo?appVersionNo=V0.10.8&versionType=4 answers the record of a released
 * version of an app (versionType 4: the Android patient app); an unknown version is refused.
 */
final class AppVersionEndpoints {
    private AppVersionEndpoints() {
    }

    static void register(BackendServer s) {
        Map<String, Map<String, String>> releases = new LinkedHashMap<>();
        releases.put("4/V0.10.8", release("V0.10.8", "4", "患者端 0.10.8"));

        s.route("appversion/getAppVersionByNo", false, request -> {
            Map<String, String> release = releases.get(request.string("versionType") + "/" + request.string("appVersionNo"));
            if (release == null) {
                throw new BackendServer.Failure("app_version_not_found", "版本不存在");
            }
            return release;
        });
    }

    private static Map<String, String> release(String versionNo, String versionType, String content) {
        Map<String, String> release = new LinkedHashMap<>();
        release.put("appVersionNo", versionNo);
        release.put("versionType", versionType);
        release.put("content", content);
        return release;
    }
}
