/*
 * Which job CacheLoadTask runs: reading the rules or saving the ad page.
 */
package com.amoad.amoadsdk;

enum LoadStep {
	LoadParam,
	SaveCache
}
