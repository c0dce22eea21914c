/*
 * Callback that receives either a string-to-string map or an error message.
 */
package meltalia.rv.data.callback

interface GetStringsCallback {
    fun onSucceed(data: HashMap<String, String>)
    fun onError(message: String)
}
