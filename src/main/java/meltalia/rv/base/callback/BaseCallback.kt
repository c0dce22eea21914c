package meltalia.rv.base.callback

/**
 * Callback base de todos los callbacks de la aplicación
 *
 */
interface BaseCallback
