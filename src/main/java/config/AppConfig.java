package config;

/**
 * Settings of the library client this build serves.
 */
public final class AppConfig {
    /**
     * The library client; client 1191 also has study programmes (prodi) for its members.
     */
    public static Integer clientId = 1;

    /**
     * The partner (mitra) whose donation catalogue the donation tab opens.
     */
    public static String partnerId = "1";
}
