// Part of the stand-in for Shopify's Storefront GraphQL server: the schema, with the types and fields the app
// asks for (the Buy SDK stand-in reads answer types from it too).
package storefront;

import java.util.Currency;
import java.util.Locale;
import java.util.TreeSet;

import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;

public final class StorefrontSchema {
    private StorefrontSchema() { }

    public static TypeDefinitionRegistry registry() {
        return new SchemaParser().parse(sdl());
    }

    static String sdl() {
        TreeSet<String> currencies = new TreeSet<>();
        for (Currency currency : Currency.getAvailableCurrencies()) currencies.add(currency.getCurrencyCode());
        TreeSet<String> languages = new TreeSet<>();
        for (String language : Locale.getISOLanguages()) languages.add(language.toUpperCase(Locale.ROOT));
        // The country, currency and language enums are built from the running JDK's locale and
        // currency lists, so their members can differ from Storefront's own enums; its
        // CountryCode, for one, has XK and ZZ, which the JDK's ISO country list lacks.
        return SDL
                + "enum CountryCode { " + String.join(" ", Locale.getISOCountries()) + " }\n"
                + "enum CurrencyCode { " + String.join(" ", currencies) + " }\n"
                + "enum LanguageCode { " + String.join(" ", languages) + " }\n";
    }

    /**
     * Only a subset of Storefront's types and fields is declared, so a query that names any other
     * field fails validation against this schema, though the real API would accept it.
     */
    private static final String SDL = """
        schema { query: QueryRoot mutation: Mutation }
        directive @inContext(country: CountryCode, language: LanguageCode, preferredLocationId: ID) on QUERY | MUTATION
        scalar DateTime
        scalar Decimal
        scalar Money
        scalar URL
        scalar HTML

        interface Node { id: ID! }

        type QueryRoot {
          node(id: ID!): Node
          nodes(ids: [ID!]!): [Node]!
          products(first: Int, after: String, last: Int, before: String, query: String, sortKey: ProductSortKeys, reverse: Boolean): ProductConnection!
          product(id: ID, handle: String): Product
          productByHandle(handle: String!): Product
          productRecommendations(productId: ID!): [Product!]
          productTags(first: Int!): StringConnection!
          productTypes(first: Int!): StringConnection!
          collection(id: ID, handle: String): Collection
          collectionByHandle(handle: String!): Collection
          collections(first: Int, after: String, last: Int, before: String, query: String, sortKey: CollectionSortKeys, reverse: Boolean): CollectionConnection!
          customer(customerAccessToken: String!): Customer
          blog(id: ID, handle: String): Blog
          blogByHandle(handle: String!): Blog
          blogs(first: Int, after: String, last: Int, before: String, query: String, reverse: Boolean): BlogConnection!
          articles(first: Int, after: String, last: Int, before: String, query: String, reverse: Boolean): ArticleConnection!
          page(id: ID, handle: String): Page
          pageByHandle(handle: String!): Page
          pages(first: Int, after: String, last: Int, before: String, query: String, reverse: Boolean): PageConnection!
          shop: Shop!
          localization: Localization!
        }

        type Mutation {
          checkoutCreate(input: CheckoutCreateInput!, queueToken: String): CheckoutCreatePayload
          checkoutLineItemsReplace(lineItems: [CheckoutLineItemInput!]!, checkoutId: ID!): CheckoutLineItemsReplacePayload
          checkoutLineItemsAdd(lineItems: [CheckoutLineItemInput!]!, checkoutId: ID!): CheckoutPayload
          checkoutLineItemsUpdate(checkoutId: ID!, lineItems: [CheckoutLineItemUpdateInput!]!): CheckoutPayload
          checkoutLineItemsRemove(checkoutId: ID!, lineItemIds: [ID!]!): CheckoutPayload
          checkoutDiscountCodeApplyV2(discountCode: String!, checkoutId: ID!): CheckoutPayload
          checkoutDiscountCodeRemove(checkoutId: ID!): CheckoutPayload
          checkoutGiftCardsAppend(giftCardCodes: [String!]!, checkoutId: ID!): CheckoutGiftCardsAppendPayload
          checkoutGiftCardRemoveV2(appliedGiftCardId: ID!, checkoutId: ID!): CheckoutPayload
          checkoutEmailUpdateV2(checkoutId: ID!, email: String!): CheckoutPayload
          checkoutShippingAddressUpdateV2(shippingAddress: MailingAddressInput!, checkoutId: ID!): CheckoutPayload
          checkoutShippingLineUpdate(checkoutId: ID!, shippingRateHandle: String!): CheckoutPayload
          checkoutAttributesUpdateV2(checkoutId: ID!, input: CheckoutAttributesUpdateV2Input!): CheckoutPayload
          checkoutCustomerAssociateV2(checkoutId: ID!, customerAccessToken: String!): CheckoutCustomerPayload
          checkoutCustomerDisassociateV2(checkoutId: ID!): CheckoutPayload
          checkoutCompleteWithCreditCardV2(checkoutId: ID!, payment: CreditCardPaymentInputV2!): CheckoutCompletePayload
          checkoutCompleteFree(checkoutId: ID!): CheckoutPayload
          customerAccessTokenCreate(input: CustomerAccessTokenCreateInput!): CustomerAccessTokenCreatePayload
          customerAccessTokenRenew(customerAccessToken: String!): CustomerAccessTokenRenewPayload
          customerAccessTokenDelete(customerAccessToken: String!): CustomerAccessTokenDeletePayload
          customerCreate(input: CustomerCreateInput!): CustomerPayload
          customerUpdate(customerAccessToken: String!, customer: CustomerUpdateInput!): CustomerPayload
          customerRecover(email: String!): CustomerPayload
          customerAddressCreate(customerAccessToken: String!, address: MailingAddressInput!): CustomerAddressPayload
          customerAddressUpdate(customerAccessToken: String!, id: ID!, address: MailingAddressInput!): CustomerAddressPayload
          customerAddressDelete(id: ID!, customerAccessToken: String!): CustomerAddressDeletePayload
          customerDefaultAddressUpdate(customerAccessToken: String!, addressId: ID!): CustomerPayload
        }

        enum ProductSortKeys { TITLE PRODUCT_TYPE VENDOR UPDATED_AT CREATED_AT BEST_SELLING PRICE ID RELEVANCE }
        enum ProductCollectionSortKeys { TITLE PRICE BEST_SELLING CREATED ID MANUAL COLLECTION_DEFAULT RELEVANCE }
        enum CollectionSortKeys { TITLE UPDATED_AT ID RELEVANCE }
        enum WeightUnit { KILOGRAMS GRAMS POUNDS OUNCES }
        enum UnitSystem { IMPERIAL_SYSTEM METRIC_SYSTEM }
        enum DiscountApplicationTargetType { LINE_ITEM SHIPPING_LINE }
        enum DiscountApplicationTargetSelection { ALL ENTITLED EXPLICIT }
        enum DiscountApplicationAllocationMethod { ACROSS EACH ONE }
        enum CheckoutErrorCode { BLANK INVALID NOT_SUPPORTED DISCOUNT_NOT_FOUND GIFT_CARD_NOT_FOUND GIFT_CARD_UNUSABLE NOT_ENOUGH_IN_STOCK ALREADY_COMPLETED LINE_ITEM_NOT_FOUND INVALID_FOR_COUNTRY }
        enum CustomerErrorCode { BLANK INVALID TAKEN UNIDENTIFIED_CUSTOMER CUSTOMER_DISABLED TOO_SHORT NOT_FOUND }
        enum OrderFinancialStatus { PENDING AUTHORIZED PAID REFUNDED VOIDED }
        enum OrderFulfillmentStatus { UNFULFILLED FULFILLED IN_PROGRESS }

        type PageInfo { hasNextPage: Boolean! hasPreviousPage: Boolean! startCursor: String endCursor: String }
        type MoneyV2 { amount: Decimal! currencyCode: CurrencyCode! }
        type PricingPercentageValue { percentage: Float! }
        union PricingValue = MoneyV2 | PricingPercentageValue
        type Attribute { key: String! value: String }
        type SelectedOption { name: String! value: String! }
        type Metafield implements Node { id: ID! namespace: String! key: String! value: String! type: String! }
        type StringEdge { cursor: String! node: String! }
        type StringConnection { edges: [StringEdge!]! pageInfo: PageInfo! }

        type Image { id: ID url: URL! originalSrc: URL! src: URL! transformedSrc(maxWidth: Int, maxHeight: Int): URL! altText: String width: Int height: Int }
        type ImageEdge { cursor: String! node: Image! }
        type ImageConnection { edges: [ImageEdge!]! nodes: [Image!]! pageInfo: PageInfo! }

        type Product implements Node {
          id: ID! handle: String! title: String! description(truncateAt: Int): String! descriptionHtml: HTML!
          vendor: String! productType: String! tags: [String!]! availableForSale: Boolean! totalInventory: Int
          createdAt: DateTime! updatedAt: DateTime! publishedAt: DateTime! onlineStoreUrl: URL isGiftCard: Boolean!
          images(first: Int, after: String, last: Int, before: String, reverse: Boolean): ImageConnection!
          featuredImage: Image
          options(first: Int): [ProductOption!]!
          variants(first: Int, after: String, last: Int, before: String, reverse: Boolean): ProductVariantConnection!
          priceRange: ProductPriceRange! compareAtPriceRange: ProductPriceRange!
          collections(first: Int, after: String, last: Int, before: String, reverse: Boolean): CollectionConnection!
          metafield(namespace: String!, key: String!): Metafield
          media(first: Int, after: String, last: Int, before: String, reverse: Boolean): MediaConnection!
        }
        enum MediaContentType { EXTERNAL_VIDEO IMAGE MODEL_3D VIDEO }
        interface Media { alt: String mediaContentType: MediaContentType! previewImage: Image }
        type MediaImage implements Media & Node { id: ID! alt: String mediaContentType: MediaContentType! previewImage: Image image: Image }
        type Video implements Media & Node { id: ID! alt: String mediaContentType: MediaContentType! previewImage: Image sources: [VideoSource!]! }
        type VideoSource { format: String! mimeType: String! url: String! width: Int! height: Int! }
        type MediaEdge { cursor: String! node: Media! }
        type MediaConnection { edges: [MediaEdge!]! nodes: [Media!]! pageInfo: PageInfo! }
        type ProductEdge { cursor: String! node: Product! }
        type ProductConnection { edges: [ProductEdge!]! nodes: [Product!]! pageInfo: PageInfo! }
        type ProductOption implements Node { id: ID! name: String! values: [String!]! }
        type ProductPriceRange { minVariantPrice: MoneyV2! maxVariantPrice: MoneyV2! }
        type ProductVariant implements Node {
          id: ID! title: String! sku: String availableForSale: Boolean! currentlyNotInStock: Boolean! quantityAvailable: Int
          requiresShipping: Boolean! price: MoneyV2! priceV2: MoneyV2! compareAtPrice: MoneyV2 compareAtPriceV2: MoneyV2
          image: Image selectedOptions: [SelectedOption!]! product: Product! weight: Float weightUnit: WeightUnit!
        }
        type ProductVariantEdge { cursor: String! node: ProductVariant! }
        type ProductVariantConnection { edges: [ProductVariantEdge!]! nodes: [ProductVariant!]! pageInfo: PageInfo! }

        type Collection implements Node {
          id: ID! handle: String! title: String! description: String! descriptionHtml: HTML! image: Image
          updatedAt: DateTime! onlineStoreUrl: URL
          products(first: Int, after: String, last: Int, before: String, reverse: Boolean, sortKey: ProductCollectionSortKeys): ProductConnection!
          metafield(namespace: String!, key: String!): Metafield
        }
        type CollectionEdge { cursor: String! node: Collection! }
        type CollectionConnection { edges: [CollectionEdge!]! nodes: [Collection!]! pageInfo: PageInfo! }

        type Customer {
          id: ID! email: String firstName: String lastName: String displayName: String! phone: String acceptsMarketing: Boolean!
          createdAt: DateTime! updatedAt: DateTime! tags: [String!]! defaultAddress: MailingAddress
          addresses(first: Int, after: String, last: Int, before: String, reverse: Boolean): MailingAddressConnection!
          orders(first: Int, after: String, last: Int, before: String, reverse: Boolean, query: String): OrderConnection!
        }
        type CustomerAccessToken { accessToken: String! expiresAt: DateTime! }
        type MailingAddress implements Node {
          id: ID! address1: String address2: String city: String company: String country: String countryCodeV2: CountryCode
          firstName: String lastName: String name: String phone: String province: String provinceCode: String zip: String
          formatted(withName: Boolean, withCompany: Boolean): [String!]! formattedArea: String latitude: Float longitude: Float
        }
        type MailingAddressEdge { cursor: String! node: MailingAddress! }
        type MailingAddressConnection { edges: [MailingAddressEdge!]! nodes: [MailingAddress!]! pageInfo: PageInfo! }
        type Order implements Node {
          id: ID! name: String! orderNumber: Int! email: String phone: String processedAt: DateTime! statusUrl: URL!
          currencyCode: CurrencyCode! financialStatus: OrderFinancialStatus fulfillmentStatus: OrderFulfillmentStatus!
          subtotalPriceV2: MoneyV2 subtotalPrice: MoneyV2 totalPriceV2: MoneyV2! totalPrice: MoneyV2! totalShippingPriceV2: MoneyV2!
          totalTaxV2: MoneyV2 shippingAddress: MailingAddress
          lineItems(first: Int, after: String, last: Int, before: String, reverse: Boolean): OrderLineItemConnection!
        }
        type OrderEdge { cursor: String! node: Order! }
        type OrderConnection { edges: [OrderEdge!]! nodes: [Order!]! pageInfo: PageInfo! totalCount: Int! }
        type OrderLineItem { title: String! quantity: Int! variant: ProductVariant originalTotalPrice: MoneyV2! discountedTotalPrice: MoneyV2! }
        type OrderLineItemEdge { cursor: String! node: OrderLineItem! }
        type OrderLineItemConnection { edges: [OrderLineItemEdge!]! nodes: [OrderLineItem!]! pageInfo: PageInfo! }

        type Checkout implements Node {
          id: ID! webUrl: URL! ready: Boolean! requiresShipping: Boolean! email: String note: String
          createdAt: DateTime! updatedAt: DateTime! completedAt: DateTime currencyCode: CurrencyCode!
          customAttributes: [Attribute!]! buyerIdentity: CheckoutBuyerIdentity!
          lineItems(first: Int, after: String, last: Int, before: String, reverse: Boolean): CheckoutLineItemConnection!
          lineItemsSubtotalPrice: MoneyV2! subtotalPrice: Money! subtotalPriceV2: MoneyV2! totalPrice: Money! totalPriceV2: MoneyV2!
          totalTax: Money! totalTaxV2: MoneyV2! paymentDue: Money! paymentDueV2: MoneyV2! taxExempt: Boolean! taxesIncluded: Boolean!
          shippingAddress: MailingAddress shippingLine: ShippingRate availableShippingRates: AvailableShippingRates
          appliedGiftCards: [AppliedGiftCard!]!
          discountApplications(first: Int, after: String, last: Int, before: String, reverse: Boolean): DiscountApplicationConnection!
          order: Order orderStatusUrl: URL
        }
        type CheckoutBuyerIdentity { countryCode: CountryCode }
        type CheckoutLineItem implements Node { id: ID! title: String! quantity: Int! variant: ProductVariant customAttributes: [Attribute!]! unitPrice: MoneyV2 }
        type CheckoutLineItemEdge { cursor: String! node: CheckoutLineItem! }
        type CheckoutLineItemConnection { edges: [CheckoutLineItemEdge!]! nodes: [CheckoutLineItem!]! pageInfo: PageInfo! }
        type ShippingRate { handle: String! title: String! price: Money! priceV2: MoneyV2! }
        type AvailableShippingRates { ready: Boolean! shippingRates: [ShippingRate!] }
        type AppliedGiftCard implements Node { id: ID! lastCharacters: String! amountUsedV2: MoneyV2! balanceV2: MoneyV2! presentmentAmountUsed: MoneyV2! }
        interface DiscountApplication { allocationMethod: DiscountApplicationAllocationMethod! targetSelection: DiscountApplicationTargetSelection! targetType: DiscountApplicationTargetType! value: PricingValue! }
        type DiscountCodeApplication implements DiscountApplication { allocationMethod: DiscountApplicationAllocationMethod! targetSelection: DiscountApplicationTargetSelection! targetType: DiscountApplicationTargetType! value: PricingValue! applicable: Boolean! code: String! }
        type AutomaticDiscountApplication implements DiscountApplication { allocationMethod: DiscountApplicationAllocationMethod! targetSelection: DiscountApplicationTargetSelection! targetType: DiscountApplicationTargetType! value: PricingValue! title: String! }
        type DiscountApplicationEdge { cursor: String! node: DiscountApplication! }
        type DiscountApplicationConnection { edges: [DiscountApplicationEdge!]! nodes: [DiscountApplication!]! pageInfo: PageInfo! }
        type Payment implements Node { id: ID! ready: Boolean! test: Boolean! errorMessage: String amountV2: MoneyV2! checkout: Checkout! }

        type CheckoutUserError { code: CheckoutErrorCode field: [String!] message: String! }
        type CustomerUserError { code: CustomerErrorCode field: [String!] message: String! }
        type UserError { field: [String!] message: String! }
        type CheckoutCreatePayload { checkout: Checkout checkoutUserErrors: [CheckoutUserError!]! userErrors: [UserError!]! queueToken: String }
        type CheckoutPayload { checkout: Checkout checkoutUserErrors: [CheckoutUserError!]! userErrors: [UserError!]! }
        type CheckoutLineItemsReplacePayload { checkout: Checkout userErrors: [CheckoutUserError!]! }
        type CheckoutGiftCardsAppendPayload { checkout: Checkout checkoutUserErrors: [CheckoutUserError!]! userErrors: [UserError!]! }
        type CheckoutCustomerPayload { checkout: Checkout checkoutUserErrors: [CheckoutUserError!]! userErrors: [UserError!]! customer: Customer }
        type CheckoutCompletePayload { checkout: Checkout checkoutUserErrors: [CheckoutUserError!]! userErrors: [UserError!]! payment: Payment }
        type CustomerAccessTokenCreatePayload { customerAccessToken: CustomerAccessToken customerUserErrors: [CustomerUserError!]! userErrors: [UserError!]! }
        type CustomerAccessTokenRenewPayload { customerAccessToken: CustomerAccessToken userErrors: [UserError!]! }
        type CustomerAccessTokenDeletePayload { deletedAccessToken: String deletedCustomerAccessTokenId: String userErrors: [UserError!]! }
        type CustomerPayload { customer: Customer customerAccessToken: CustomerAccessToken customerUserErrors: [CustomerUserError!]! userErrors: [UserError!]! }
        type CustomerAddressPayload { customerAddress: MailingAddress customerUserErrors: [CustomerUserError!]! userErrors: [UserError!]! }
        type CustomerAddressDeletePayload { deletedCustomerAddressId: String customerUserErrors: [CustomerUserError!]! userErrors: [UserError!]! }

        input CheckoutCreateInput { email: String lineItems: [CheckoutLineItemInput!] shippingAddress: MailingAddressInput note: String customAttributes: [AttributeInput!] allowPartialAddresses: Boolean presentmentCurrencyCode: CurrencyCode buyerIdentity: CheckoutBuyerIdentityInput }
        input CheckoutLineItemInput { quantity: Int! variantId: ID! customAttributes: [AttributeInput!] }
        input CheckoutLineItemUpdateInput { id: ID variantId: ID quantity: Int customAttributes: [AttributeInput!] }
        input CheckoutBuyerIdentityInput { countryCode: CountryCode! }
        input AttributeInput { key: String! value: String! }
        input CheckoutAttributesUpdateV2Input { note: String customAttributes: [AttributeInput!] allowPartialAddresses: Boolean }
        input MailingAddressInput { address1: String address2: String city: String company: String country: String firstName: String lastName: String phone: String province: String zip: String }
        input CreditCardPaymentInputV2 { paymentAmount: MoneyInput! idempotencyKey: String! billingAddress: MailingAddressInput! vaultId: String! test: Boolean }
        input MoneyInput { amount: Decimal! currencyCode: CurrencyCode! }
        input CustomerAccessTokenCreateInput { email: String! password: String! }
        input CustomerCreateInput { email: String! password: String! firstName: String lastName: String phone: String acceptsMarketing: Boolean }
        input CustomerUpdateInput { email: String password: String firstName: String lastName: String phone: String acceptsMarketing: Boolean }

        type Blog implements Node {
          id: ID! handle: String! title: String! onlineStoreUrl: URL
          articles(first: Int, after: String, last: Int, before: String, reverse: Boolean, query: String): ArticleConnection!
          articleByHandle(handle: String!): Article
        }
        type BlogEdge { cursor: String! node: Blog! }
        type BlogConnection { edges: [BlogEdge!]! nodes: [Blog!]! pageInfo: PageInfo! }
        type ArticleAuthor { name: String! firstName: String! lastName: String! email: String! bio: String }
        type Article implements Node {
          id: ID! handle: String! title: String! content(truncateAt: Int): String! contentHtml: HTML! excerpt(truncateAt: Int): String
          excerptHtml: HTML publishedAt: DateTime! tags: [String!]! image: Image author: ArticleAuthor! authorV2: ArticleAuthor
          blog: Blog! onlineStoreUrl: URL
        }
        type ArticleEdge { cursor: String! node: Article! }
        type ArticleConnection { edges: [ArticleEdge!]! nodes: [Article!]! pageInfo: PageInfo! }
        type Page implements Node { id: ID! handle: String! title: String! body: HTML! bodySummary: String! createdAt: DateTime! updatedAt: DateTime! onlineStoreUrl: URL }
        type PageEdge { cursor: String! node: Page! }
        type PageConnection { edges: [PageEdge!]! nodes: [Page!]! pageInfo: PageInfo! }

        type Domain { host: String! sslEnabled: Boolean! url: URL! }
        type PaymentSettings { currencyCode: CurrencyCode! countryCode: CountryCode! acceptedCardBrands: [String!]! enabledPresentmentCurrencies: [CurrencyCode!]! }
        type Shop { name: String! description: String moneyFormat: String! primaryDomain: Domain! paymentSettings: PaymentSettings! shipsToCountries: [CountryCode!]! }
        type Currency { isoCode: CurrencyCode! name: String! symbol: String! }
        type Country { isoCode: CountryCode! name: String! currency: Currency! unitSystem: UnitSystem! }
        type Localization { availableCountries: [Country!]! country: Country! }
        """;
}
