// Small replacement for the repository model library's SubPropertyDescriptor: this project
// calls nothing on it, so it is an empty interface.
package com.hp.systinet.repository.sdm.desc;

/**
 * Describes a sub-property of a repository model property.
 */
public interface SubPropertyDescriptor {
}
