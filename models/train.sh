#!/usr/bin/env bash
# Trains the small stand-in mate-tools models from train.conll09 and the feature files in feats/,
# and writes them where LazyPipelineStorage reads them. Run it from the project's root.
set -euo pipefail
out=src/main/resources/kul/cs/liir/muse/models
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
mvn -B -q dependency:build-classpath -Dmdep.outputFile="$tmp/cp"
cp=$(cat "$tmp/cp")
mkdir -p "$out"
java -cp "$cp" is2.lemmatizer.Lemmatizer -train models/train.conll09 -model "$out/lemmatizer.model" -hsize 100003
java -cp "$cp" is2.tag.Tagger -train models/train.conll09 -model "$out/postagger.model" -hsize 100003
java -cp "$cp" is2.parser.Parser -train models/train.conll09 -model "$out/parser.model" -hsize 100003
java -Djava.io.tmpdir="$tmp" -cp "$cp" se.lth.cs.srl.Learn eng models/train.conll09 "$out/Original.mdl" -fdir models/feats -reranker -partitions 2
