/*
 * A service built from the one dependency it requires, which it keeps.
 */
package services

import dependencies.RequiredDependency

class DependencyService(val dependency: RequiredDependency)
