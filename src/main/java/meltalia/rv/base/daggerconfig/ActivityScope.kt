/*
 * Custom Dagger scope, retained at runtime; scoped bindings get one instance per component.
 */
package meltalia.rv.base.daggerconfig

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
