/*
 * Groups fixed values used across the app as enums whose value field carries the actual text or
 * number. The groups are log tags, image path suffixes, bundle extra keys, screen-origin markers,
 * web page addresses, notification type identifiers and integer request codes. Callers read
 * .value, as DownloadFileAsync does with DOWNLOADING_TAG.
 */
package meltalia.rv.utils

class Constants {

    enum class TAGS(val value: String){
        SPLASH_TAG("Splash_TAG ------------------------"),
        HOME_TAG("Home_TAG ------------------------"),
        PLAYER_TAG("Plager TAG ------------------------"),
        SERIE_TAG("Serie_TAG ------------------------"),
        DOWNLOADING_TAG("Downloading_TAG ------------------------"),
    }

    /**
     * Each value is a relative file name beginning with a slash, numbered 1 to 6.
     */
    enum class IMAGES(val value: String){
        FIRST_IMAGE_URL("/1-m.jpg"),
        SECOND_IMAGE_URL("/2-m.jpg"),
        THIRD_IMAGE_URL("/3-m.jpg"),
        FOURTH_IMAGE_URL("/4-m.jpg"),
        FIFTH_IMAGE_URL("/5-m.jpg"),
        SIXTH_IMAGE_URL("/6-m.jpg"),
    }

    /**
     * The value string is the real bundle key, so ID is stored under "pray_id". Changing a value
     * stops extras written under the old key from being read.
     */
    enum class BUNDLE_KEYS(val value: String){
        PRAY("pray"),
        ITEM("item"),
        COMMING_FROM("commingfrom"),
        GO_TO_LIBRARY("go_to_library"),
        ID("pray_id"),
        NOTIFICATION_TYPE("notification_type"),
        URI("uri"),
        TITLE("title"),
        TWEET("tweet")
    }

    enum class COMMING_FROM(val value: String){
        SERIES("series"),
        HOME("home"),
        DIARY("diary"),
        LIBRARY("library")
    }

    enum class WEBVIEW_URLS(val value: String){
        DONATIONS("https://prayerapp.example/donaciones"),
        COLABORATE("https://prayerapp.example/colabora"),
        WHO("https://prayerapp.example/quienes-somos"),
        JESUITAS("https://order.example"),
        FACEBOOK("https://www.facebook.com/PrayerApp/"),
        TWITTER("https://twitter.com/prayerapp"),
        INSTAGRAM("https://www.instagram.com/prayerapp_app/"),
    }

    enum class NOTIFICATION_TYPES(val value: String){
        SPECIAL("special"),
        PERIODICAL("periodical"),
        SPECIAL_CHILD("special_child"),
        CATEGORY("category"),
        SERIE("serie"),
        URL("url"),
    }

    /**
     * The three codes are distinct integers, so intents built with them can be told apart.
     */
    enum class REQUEST_CODES(val value: Int){
        PAUSE_INTENT(10),
        PLAY_INTENT(15),
        ACTIVITY_INTENT(20),
    }
}
