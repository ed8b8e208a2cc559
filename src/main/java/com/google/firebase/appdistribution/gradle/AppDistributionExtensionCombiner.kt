/*
 * Merges Firebase App Distribution settings from several sources into one, field by field: a
 * non-null value from the higher-priority source wins, and the other source fills the gaps.
 * getMergedProperties folds the project-level extension together with any
 * "firebaseAppDistribution" extension found on the build type and then on each product flavor. It
 * builds a fresh object at every step through the first coalesce. The two overloads involving
 * AppDistributionVariantExtension instead write into Gradle Property fields in place. They differ
 * only in whether the plain extension or the variant's current values take precedence.
 */
package com.google.firebase.appdistribution.gradle

import com.android.build.gradle.internal.dsl.BuildType
import com.android.build.gradle.internal.dsl.ProductFlavor
import org.gradle.api.provider.Property

object AppDistributionExtensionCombiner {
  fun coalesce(
    primary: AppDistributionExtension,
    extension: AppDistributionExtension
  ): AppDistributionExtension {
    // Starting from a new object leaves both inputs untouched; every field is then assigned, so a
    // field null in both inputs ends up null whatever createDefault put there.
    val returnExtension = AppDistributionExtension.createDefault()
    with(returnExtension) {
      artifactPath = primary.artifactPath ?: extension.artifactPath
      artifactType = primary.artifactType ?: extension.artifactType
      appId = primary.appId ?: extension.appId
      serviceCredentialsFile = primary.serviceCredentialsFile ?: extension.serviceCredentialsFile
      releaseNotes = primary.releaseNotes ?: extension.releaseNotes
      releaseNotesFile = primary.releaseNotesFile ?: extension.releaseNotesFile
      testers = primary.testers ?: extension.testers
      testersFile = primary.testersFile ?: extension.testersFile
      groups = primary.groups ?: extension.groups
      groupsFile = primary.groupsFile ?: extension.groupsFile
      testDevices = primary.testDevices ?: extension.testDevices
      testDevicesFile = primary.testDevicesFile ?: extension.testDevicesFile
      testUsername = primary.testUsername ?: extension.testUsername
      testPassword = primary.testPassword ?: extension.testPassword
      testPasswordFile = primary.testPasswordFile ?: extension.testPasswordFile
      testUsernameResource = primary.testUsernameResource ?: extension.testUsernameResource
      testPasswordResource = primary.testPasswordResource ?: extension.testPasswordResource
      testNonBlocking = primary.testNonBlocking ?: extension.testNonBlocking
      testCases = primary.testCases ?: extension.testCases
      testCasesFile = primary.testCasesFile ?: extension.testCasesFile
    }

    return returnExtension
  }

  fun getMergedProperties(
    projectExtension: AppDistributionExtension,
    buildType: BuildType,
    productFlavors: List<ProductFlavor>
  ): AppDistributionExtension {
    // Precedence rises with each fold: project, then build type, then flavors in list order, so a
    // later flavor beats an earlier one. Example: project appId "a", build type "b", flavors [x
    // with "c", y unset] gives "c". If no extension is found, the projectExtension instance itself
    // is returned, not a copy.
    var extension = projectExtension
    (BuildVariantHelper.getExtensions(buildType).findByName("firebaseAppDistribution") as AppDistributionExtension?)
      ?.let { extension = coalesce(it, extension) }
    productFlavors.forEach { flavor ->
      (BuildVariantHelper.getExtensions(flavor).findByName("firebaseAppDistribution") as AppDistributionExtension?)
        ?.let { extension = coalesce(it, extension) }
    }
    return extension
  }

  fun coalesce(
    preferred: AppDistributionExtension,
    extension: AppDistributionVariantExtension
  ): AppDistributionVariantExtension {
    // Mutates and returns the variant extension; each non-null field of preferred overwrites the
    // matching property, while a null field writes the property's current value back.
    preferred.artifactPath.coalesce(extension.artifactPath)
    preferred.artifactType.coalesce(extension.artifactType)
    preferred.appId.coalesce(extension.appId)
    preferred.serviceCredentialsFile.coalesce(extension.serviceCredentialsFile)
    preferred.releaseNotes.coalesce(extension.releaseNotes)
    preferred.releaseNotesFile.coalesce(extension.releaseNotesFile)
    preferred.testers.coalesce(extension.testers)
    preferred.testersFile.coalesce(extension.testersFile)
    preferred.groups.coalesce(extension.groups)
    preferred.groupsFile.coalesce(extension.groupsFile)
    preferred.testDevices.coalesce(extension.testDevices)
    preferred.testDevicesFile.coalesce(extension.testDevicesFile)
    preferred.testUsername.coalesce(extension.testUsername)
    preferred.testPassword.coalesce(extension.testPassword)
    preferred.testPasswordFile.coalesce(extension.testPasswordFile)
    preferred.testUsernameResource.coalesce(extension.testUsernameResource)
    preferred.testPasswordResource.coalesce(extension.testPasswordResource)
    preferred.testNonBlocking.coalesce(extension.testNonBlocking)
    preferred.testCases.coalesce(extension.testCases)
    preferred.testCasesFile.coalesce(extension.testCasesFile)

    return extension
  }

  fun coalesce(
    preferred: AppDistributionVariantExtension,
    extension: AppDistributionExtension
  ): AppDistributionVariantExtension {
    // Reverse precedence: values already present in the variant are kept, and the plain extension
    // only fills properties that have no value; preferred is mutated and returned.
    preferred.artifactPath.coalesce(extension.artifactPath)
    preferred.artifactType.coalesce(extension.artifactType)
    preferred.appId.coalesce(extension.appId)
    preferred.serviceCredentialsFile.coalesce(extension.serviceCredentialsFile)
    preferred.releaseNotes.coalesce(extension.releaseNotes)
    preferred.releaseNotesFile.coalesce(extension.releaseNotesFile)
    preferred.testers.coalesce(extension.testers)
    preferred.testersFile.coalesce(extension.testersFile)
    preferred.groups.coalesce(extension.groups)
    preferred.groupsFile.coalesce(extension.groupsFile)
    preferred.testDevices.coalesce(extension.testDevices)
    preferred.testDevicesFile.coalesce(extension.testDevicesFile)
    preferred.testUsername.coalesce(extension.testUsername)
    preferred.testPassword.coalesce(extension.testPassword)
    preferred.testPasswordFile.coalesce(extension.testPasswordFile)
    preferred.testUsernameResource.coalesce(extension.testUsernameResource)
    preferred.testPasswordResource.coalesce(extension.testPasswordResource)
    preferred.testNonBlocking.coalesce(extension.testNonBlocking)
    preferred.testCases.coalesce(extension.testCases)
    preferred.testCasesFile.coalesce(extension.testCasesFile)

    return preferred
  }

  // The receiver value wins over the property's current value.
  private fun String?.coalesce(property: Property<String>) {
    // orNull resolves whatever the property currently holds, so the property ends up holding a
    // fixed value rather than any provider it was wired to.
    property.set(this ?: property.orNull)
  }

  /**
   * Same rule as the String overload, used for the non-blocking flag.
   */
  private fun Boolean?.coalesce(property: Property<Boolean>) {
    property.set(this ?: property.orNull)
  }

  // The property's current value wins over the given fallback.
  private fun Property<String>.coalesce(fallback: String?) {
    set(orNull ?: fallback)
  }

  /**
   * Same rule as the String overload; when both the property and the fallback are absent, set is
   * called with null.
   */
  private fun Property<Boolean>.coalesce(fallback: Boolean?) {
    set(orNull ?: fallback)
  }
}
