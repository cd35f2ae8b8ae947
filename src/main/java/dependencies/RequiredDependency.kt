/*
 * The type a DependencyService needs from the component container.
 */
package dependencies

interface RequiredDependency
