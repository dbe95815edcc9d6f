/*
 * Checks enum lookups from wire strings and the ModelUtils JSON helpers, each time pairing a known
 * value with an unknown one.
 */
package com.peldalio.sdk.android

import com.peldalio.sdk.android.bank.BankAccountStatus
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationStatus
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.common.Language
import com.peldalio.sdk.android.model.util.ModelUtils
import com.peldalio.sdk.android.model.vault.FieldType
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The model helpers: lookups by wire value, and JSON flattening. */
class ModelHelpersTest {

    @Test
    fun lookupsIgnoreCaseWhereTheCodeSaysSoAndRejectUnknownValues() {
        assertEquals(FieldType.CVV, FieldType.from("CVV"))
        // FieldType.from throws IllegalArgumentException on an unknown value, while each lookup
        // below returns null instead.
        assertThrows(IllegalArgumentException::class.java) { FieldType.from("pin") }
        // IntentStatus, BankAccountTokenizationStatus and BankAccountStatus all accept lower-case
        // input.
        assertEquals(IntentStatus.PROCESSED, IntentStatus.from("processed"))
        assertNull(IntentStatus.from("paid"))
        assertEquals(BankAccountTokenizationStatus.PENDING_APPROVAL, BankAccountTokenizationStatus.from("pending_approval"))
        assertNull(BankAccountTokenizationStatus.from("done"))
        assertEquals(BankAccountStatus.FAILED, BankAccountStatus.from("failed"))
        assertNull(BankAccountStatus.from("gone"))
    }

    @Test
    fun languageLookupIsExactAndFallsBackToEnglish() {
        assertEquals(Language.ARABIC, Language.fromIsoCode("ar"))
        // Upper-case AR is not matched and falls back to ENGLISH.
        assertEquals(Language.ENGLISH, Language.fromIsoCode("AR"))
    }

    @Test
    fun modelUtilsKeepOnlyStringChoices() {
        assertEquals("""{"a":1}""", ModelUtils.convertToString(buildJsonObject { put("a", 1) }))
        assertNull(ModelUtils.convertToString(null))
        // The number 2 is dropped, because only string primitives are kept.
        assertEquals(listOf("x"), ModelUtils.convertToStringList(listOf(JsonPrimitive("x"), JsonPrimitive(2))))
    }
}
