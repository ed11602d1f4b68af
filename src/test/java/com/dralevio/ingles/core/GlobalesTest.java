/*
 * Checks Globales.validarTextoEmailCorrecto on a few addresses. Domains of several dot-separated
 * parts and domains with hyphens pass, while a domain without a dot, or a text without an at sign,
 * fails.
 */
package com.dralevio.ingles.core;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The email check of Globales. */
public class GlobalesTest {

    @Test
    public void anEmailMayHaveADomainOfSeveralPartsWithHyphens() {
        assertTrue(Globales.validarTextoEmailCorrecto("ana.lopez@example.com"));
        assertTrue(Globales.validarTextoEmailCorrecto("ana@correo.example.co.uk"));
        assertTrue(Globales.validarTextoEmailCorrecto("ana@mi-correo.es"));
        assertFalse(Globales.validarTextoEmailCorrecto("ana@example"));
        assertFalse(Globales.validarTextoEmailCorrecto("ana.example.com"));
    }
}
