/*
 * Declares a view contract that adds no members of its own to BaseCallback.
 */
package meltalia.rv.main.callback

import meltalia.rv.base.callback.BaseCallback

interface MainCallback : BaseCallback {
}
