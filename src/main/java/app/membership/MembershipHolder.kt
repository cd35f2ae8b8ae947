/*
 * Exposes three image flows read once from the repository at construction: membershipFlow carries
 * the basic image, basicFlow the premium image, premiumFlow the default image.
 */
package app.membership

class MembershipHolder(
    val repository: MembershipRepository
) {
    val membershipFlow = repository.observeBasicImage()
    val basicFlow = repository.observePremiumImage()
    val premiumFlow = repository.observeDefaultImage()

    companion object {
        @Volatile
        var instance: MembershipHolder? = null
    }
}
