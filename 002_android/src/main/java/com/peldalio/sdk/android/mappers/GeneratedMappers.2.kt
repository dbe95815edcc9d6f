/*
 * Each function builds its counterpart type field by field. Plain values are copied as they are,
 * and nested objects go to the matching toCore (shared to SDK) or toShared (SDK to shared)
 * overload, so converting one top-level object walks its whole tree. Safe calls keep every null
 * field null instead of filling in a default, so the two model sets stay interchangeable both
 * ways.
 */
package com.peldalio.sdk.android.mappers

// Top-level mapping functions that convert between the SDK models and the shared
// network models, covering provider extra data, states, transaction operations,
// discounts and fees.
fun com.peldalio.sdk.android.model.common.ProviderExtraData.toShared() =
    com.peldalio.shared.datasource.network.model.common.ProviderExtraData(
        stateCity = stateCity,
        stateCityArea = stateCityArea?.mapValues { city ->
            city.value.toShared()
        }
    )

/**
 * mapValues keeps every state key and converts only each value through its own toCore overload, so
 * an empty map stays empty and null stays null.
 */
fun com.peldalio.shared.datasource.network.model.common.State.toCore() =
    com.peldalio.sdk.android.model.common.State(
        code = code,
        cities = cities?.mapValues { city ->
            city.value.toCore()
        }
    )

fun com.peldalio.sdk.android.model.common.State.toShared() =
    com.peldalio.shared.datasource.network.model.common.State(
        code = code,
        cities = cities?.mapValues { city ->
            city.value.toShared()
        }
    )

/**
 * The statuses list is converted element by element in its original order. latestStatus is
 * converted on its own and is not taken from that list.
 */
fun com.peldalio.shared.datasource.network.model.common.TransactionOperation.toCore() =
    com.peldalio.sdk.android.model.common.TransactionOperation(
        amount = amount?.toCore(),
        refundType = refundType,
        statuses = statuses?.map { operationStatus ->
            operationStatus.toCore()
        },
        latestStatus = latestStatus?.toCore(),
        id = id,
        type = type,
        status = status
    )

/**
 * The reverse of the toCore above, with the same field pairing, so a round trip gives back equal
 * field values as long as the nested conversions do.
 */
fun com.peldalio.sdk.android.model.common.TransactionOperation.toShared() =
    com.peldalio.shared.datasource.network.model.common.TransactionOperation(
        amount = amount?.toShared(),
        refundType = refundType,
        statuses = statuses?.map { operationStatus ->
            operationStatus.toShared()
        },
        latestStatus = latestStatus?.toShared(),
        id = id,
        type = type,
        status = status
    )

/**
 * Only the nested discount changes type, and amount is passed through untouched.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountData.toCore() =
    com.peldalio.sdk.android.model.discount.DiscountData(
        discount = discount?.toCore(),
        amount = amount
    )

fun com.peldalio.sdk.android.model.discount.DiscountData.toShared() =
    com.peldalio.shared.datasource.network.model.discount.DiscountData(
        discount = discount?.toShared(),
        amount = amount
    )

/**
 * mapKeys converts only the locale keys and keeps each title string. If two locales convert to
 * equal keys, the later entry's title replaces the earlier one.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountItem.toCore() =
    com.peldalio.sdk.android.model.discount.DiscountItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toCore()
        },
        type = type?.toCore(),
        value = value
    )

fun com.peldalio.sdk.android.model.discount.DiscountItem.toShared() =
    com.peldalio.shared.datasource.network.model.discount.DiscountItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toShared()
        },
        type = type?.toShared(),
        value = value
    )

/**
 * A response with null data converts to a response whose data is also null.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountResponse.toCore() =
    com.peldalio.sdk.android.model.discount.DiscountResponse(
        data = data?.toCore()
    )

fun com.peldalio.sdk.android.model.discount.DiscountResponse.toShared() =
    com.peldalio.shared.datasource.network.model.discount.DiscountResponse(
        data = data?.toShared()
    )

/**
 * Because the when is an expression over an enum, it must cover every constant, so adding a shared
 * DiscountType constant stops this from compiling until a branch is added.
 */
fun com.peldalio.shared.datasource.network.model.discount.DiscountType.toCore() =
    when (this) {
    com.peldalio.shared.datasource.network.model.discount.DiscountType
        .AMOUNT -> com.peldalio.sdk.android.model.discount.DiscountType.AMOUNT
    com.peldalio.shared.datasource.network.model.discount.DiscountType
        .PERCENTAGE -> com.peldalio.sdk.android.model.discount.DiscountType.PERCENTAGE
}

/**
 * This mirrors the branch set above, so both enums must keep exactly the same constants.
 */
fun com.peldalio.sdk.android.model.discount.DiscountType.toShared() =
    when (this) {
    com.peldalio.sdk.android.model.discount.DiscountType
        .AMOUNT -> com.peldalio.shared.datasource.network.model.discount.DiscountType.AMOUNT
    com.peldalio.sdk.android.model.discount.DiscountType
        .PERCENTAGE ->
        com.peldalio.shared.datasource.network.model.discount.DiscountType
            .PERCENTAGE
}

/**
 * The title keys are converted as in DiscountItem, and the nested discount goes through its own
 * toCore overload.
 */
fun com.peldalio.shared.datasource.network.model.fees.FeeItem.toCore() =
    com.peldalio.sdk.android.model.fees.FeeItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toCore()
        },
        value = value,
        discount = discount?.toCore()
    )

fun com.peldalio.sdk.android.model.fees.FeeItem.toShared() =
    com.peldalio.shared.datasource.network.model.fees.FeeItem(
        title = title?.mapKeys { (locale, _) ->
            locale.toShared()
        },
        value = value,
        discount = discount?.toShared()
    )

/**
 * The fees order is kept, and a null list stays distinct from an empty one. The amount is copied
 * as given and is not recomputed from the fees.
 */
fun com.peldalio.shared.datasource.network.model.fees.FeesData.toCore() =
    com.peldalio.sdk.android.model.fees.FeesData(
        amount = amount,
        fees = fees?.map { feeItem ->
            feeItem.toCore()
        }
    )
