/*
 * Extension functions copy each model field by field between the SDK and shared-module forms:
 * toShared goes toward the shared form and toCore comes back, and both sides use the same property
 * names. A nested model is converted by calling the matching mapper on it. So converting a
 * plan-groups response walks down through its groups to each plan. Lists are mapped element by
 * element, and a null nested value or list stays null rather than becoming empty. No state is
 * shared, so the functions can be called in any order.
 */
package com.peldalio.sdk.android.mappers

import com.peldalio.sdk.android.model.payment.methods.SavedBankAccount as MHSavedBankAccount
import com.peldalio.sdk.android.model.payment.methods.SavedCard as MHSavedCard
import com.peldalio.sdk.android.model.productItem.ProductItem as MHProductItem
import com.peldalio.sdk.android.model.subscription.Subscription as MHSubscription
import com.peldalio.sdk.android.model.subscription.SubscriptionActionData as MHSubscriptionActionData
import com.peldalio.sdk.android.model.subscription.SubscriptionEmbedDetails as MHSubscriptionEmbedDetails
import com.peldalio.sdk.android.model.subscription.SubscriptionPlan as MHSubscriptionPlan
import com.peldalio.sdk.android.model.subscription.SubscriptionPlanGroup as MHSubscriptionPlanGroup
import com.peldalio.sdk.android.model.subscription.SubscriptionPlanGroupsResponse as MHSubscriptionPlanGroupsResponse
import com.peldalio.sdk.android.model.subscription.SubscriptionPlanGroupsServerResponse as MHSubscriptionPlanGroupsServerResponse
import com.peldalio.shared.datasource.network.model.payment.methods.SavedBankAccount as SharedSavedBankAccount
import com.peldalio.shared.datasource.network.model.payment.methods.SavedCard as SharedSavedCard
import com.peldalio.shared.datasource.network.model.productItem.ProductItem as SharedProductItem
import com.peldalio.shared.datasource.network.model.subscription.Subscription as SharedSubscription
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionActionData as SharedSubscriptionActionData
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionEmbedDetails as SharedSubscriptionEmbedDetails
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan as SharedSubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroup as SharedSubscriptionPlanGroup
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsResponse as SharedSubscriptionPlanGroupsResponse
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlanGroupsServerResponse as SharedSubscriptionPlanGroupsServerResponse

// These generated mappers convert saved bank accounts, saved cards,
// product items and subscription models between the SDK and shared representations.

internal fun MHSavedBankAccount.toShared(): SharedSavedBankAccount =
    SharedSavedBankAccount(
        accounts = accounts?.map { it.toShared() },
        bankIdentifier = bankIdentifier,
        id = id,
        logo = logo,
        status = status?.toShared(),
    )

/**
 * Every field is copied by name except cvvConfig and type, which go through their own toCore
 * mappers; the safe call keeps them null when the source has none. Nothing is validated here, so a
 * null or odd last4 or expiry passes through as it is.
 */
internal fun SharedSavedCard.toCore(): MHSavedCard =
    MHSavedCard(
        id = id,
        brand = brand,
        last4 = last4,
        expiryMonth = expiryMonth,
        expiryYear = expiryYear,
        country = country,
        logo = logo,
        requireCvv = requireCvv,
        cvvConfig = cvvConfig?.toCore(),
        bin = bin,
        type = type?.toCore(),
    )

/**
 * This mirrors the shared-to-core card mapping, so both functions need the same field list; a
 * field left out of one direction is not carried across that way.
 */
internal fun MHSavedCard.toShared(): SharedSavedCard =
    SharedSavedCard(
        id = id,
        brand = brand,
        last4 = last4,
        expiryMonth = expiryMonth,
        expiryYear = expiryYear,
        country = country,
        logo = logo,
        requireCvv = requireCvv,
        cvvConfig = cvvConfig?.toShared(),
        bin = bin,
        type = type?.toShared(),
    )

/**
 * Product items have no nested models, so all eight fields are plain assignments, and amount and
 * quantity are passed on with no rounding or range check.
 */
internal fun SharedProductItem.toCore(): MHProductItem =
    MHProductItem(
        name = name,
        type = type,
        amount = amount,
        category = category,
        quantity = quantity,
        description = description,
        subcategory = subcategory,
        referenceId = referenceId,
    )

/**
 * This reverses the product item mapping above with the same eight fields, so an item converted to
 * core and back keeps every value.
 */
internal fun MHProductItem.toShared(): SharedProductItem =
    SharedProductItem(
        name = name,
        type = type,
        amount = amount,
        category = category,
        quantity = quantity,
        description = description,
        subcategory = subcategory,
        referenceId = referenceId,
    )

/**
 * Only currentStatus needs its own mapper; a null status stays null and id is copied directly.
 */
internal fun SharedSubscription.toCore(): MHSubscription =
    MHSubscription(
        currentStatus = currentStatus?.toCore(),
        id = id,
    )

/**
 * This reverses the subscription mapping above, again converting only currentStatus and copying
 * id.
 */
internal fun MHSubscription.toShared(): SharedSubscription =
    SharedSubscription(
        currentStatus = currentStatus?.toShared(),
        id = id,
    )

/**
 * Action data holds only embedDetails, so converting it pulls in the embed-details and plan
 * mappers below and converts the whole nested plan list in one call.
 */
internal fun SharedSubscriptionActionData.toCore(): MHSubscriptionActionData =
    MHSubscriptionActionData(
        embedDetails = embedDetails?.toCore(),
    )

internal fun MHSubscriptionActionData.toShared(): SharedSubscriptionActionData =
    SharedSubscriptionActionData(
        embedDetails = embedDetails?.toShared(),
    )

/**
 * The plans list becomes a new list in the same order. A null list stays null and an empty list
 * stays empty, so callers can still tell a missing plans field from zero plans.
 */
internal fun SharedSubscriptionEmbedDetails.toCore(): MHSubscriptionEmbedDetails =
    MHSubscriptionEmbedDetails(
        plans = plans?.map { it.toCore() },
    )

/**
 * This reverses the embed-details mapping, with the same null and empty-list behaviour for plans.
 */
internal fun MHSubscriptionEmbedDetails.toShared(): SharedSubscriptionEmbedDetails =
    SharedSubscriptionEmbedDetails(
        plans = plans?.map { it.toShared() },
    )

/**
 * All sixteen plan fields are copied unchanged. Discount, trial and recurrence values keep their
 * source form, so no percentage, currency or cycle arithmetic happens here.
 */
internal fun SharedSubscriptionPlan.toCore(): MHSubscriptionPlan =
    MHSubscriptionPlan(
        alreadySubscribed = alreadySubscribed,
        amount = amount,
        created = created,
        currency = currency,
        description = description,
        discountAmount = discountAmount,
        discountCycles = discountCycles,
        discountPercentage = discountPercentage,
        id = id,
        isLive = isLive,
        name = name,
        oneTimeFee = oneTimeFee,
        recurrency = recurrency,
        recurrencyUnit = recurrencyUnit,
        recurringCycles = recurringCycles,
        trialPeriod = trialPeriod,
    )

/**
 * This reverses the plan mapping above with the same sixteen fields.
 */
internal fun MHSubscriptionPlan.toShared(): SharedSubscriptionPlan =
    SharedSubscriptionPlan(
        alreadySubscribed = alreadySubscribed,
        amount = amount,
        created = created,
        currency = currency,
        description = description,
        discountAmount = discountAmount,
        discountCycles = discountCycles,
        discountPercentage = discountPercentage,
        id = id,
        isLive = isLive,
        name = name,
        oneTimeFee = oneTimeFee,
        recurrency = recurrency,
        recurrencyUnit = recurrencyUnit,
        recurringCycles = recurringCycles,
        trialPeriod = trialPeriod,
    )

/**
 * Group fields are copied directly and each plan goes through the plan toCore mapper, so a group
 * with three plans yields three new plans in the same order.
 */
internal fun SharedSubscriptionPlanGroup.toCore(): MHSubscriptionPlanGroup =
    MHSubscriptionPlanGroup(
        created = created,
        currency = currency,
        id = id,
        name = name,
        plans = plans?.map { it.toCore() },
    )

/**
 * This reverses the group mapping, converting each plan with the plan toShared mapper.
 */
internal fun MHSubscriptionPlanGroup.toShared(): SharedSubscriptionPlanGroup =
    SharedSubscriptionPlanGroup(
        created = created,
        currency = currency,
        id = id,
        name = name,
        plans = plans?.map { it.toShared() },
    )

/**
 * count, hasNext and hasPrevious are copied as given, not worked out from the list size; for
 * example, count 25 with a page of 10 groups stays 25.
 */
internal fun SharedSubscriptionPlanGroupsResponse.toCore(): MHSubscriptionPlanGroupsResponse =
    MHSubscriptionPlanGroupsResponse(
        count = count,
        hasNext = hasNext,
        hasPrevious = hasPrevious,
        planGroups = planGroups?.map { it.toCore() },
    )

/**
 * This reverses the response mapping; the paging fields again pass through untouched while each
 * group is converted.
 */
internal fun MHSubscriptionPlanGroupsResponse.toShared(): SharedSubscriptionPlanGroupsResponse =
    SharedSubscriptionPlanGroupsResponse(
        count = count,
        hasNext = hasNext,
        hasPrevious = hasPrevious,
        planGroups = planGroups?.map { it.toShared() },
    )

/**
 * next, previous and count are copied unchanged, and nothing derives hasNext or hasPrevious from
 * them here. results is converted group by group, and each group converts its plans in turn, so
 * one call maps the whole page.
 */
internal fun SharedSubscriptionPlanGroupsServerResponse.toCore(): MHSubscriptionPlanGroupsServerResponse =
    MHSubscriptionPlanGroupsServerResponse(
        next = next,
        previous = previous,
        results = results?.map { it.toCore() },
        count = count,
    )
