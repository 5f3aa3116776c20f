/*
 * Exposes lookup tables of named resources by kind as extension properties on Res, each backed by
 * a private mutable map that is created on first access. Callers only see the map through a
 * read-only Map type, so only code in this file can change what it holds.
 */
package gg.fennelix.app.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Keys are resource names. Because the map is lazy, it is built on the first read of
 * allDrawableResources, and every later read returns that same instance.
 */
private val allDrawableResourcesMap by lazy { mutableMapOf<String, DrawableResource>() }

@ExperimentalResourceApi
val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesMap

private val allStringResourcesMap by lazy { mutableMapOf<String, StringResource>() }

@ExperimentalResourceApi
val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesMap

private val allStringArrayResourcesMap by lazy { mutableMapOf<String, StringArrayResource>() }

@ExperimentalResourceApi
val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesMap

private val allPluralStringResourcesMap by lazy { mutableMapOf<String, PluralStringResource>() }

@ExperimentalResourceApi
val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesMap

private val allFontResourcesMap by lazy { mutableMapOf<String, FontResource>() }

@ExperimentalResourceApi
val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesMap
