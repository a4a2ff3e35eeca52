/*
 * Exposes a compiled query's result metadata and the warnings collected.
 */
package com.hp.systinet.dql;

import java.util.List;

import org.hp.systinet.localization.L10n;

public interface CompiledDql {
    DqlResultMetadata getQueryMetadata();
    List<L10n> getWarnings();
    
}
