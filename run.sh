#!/usr/bin/env bash
# Runs the app under Robolectric against the stub server and prints each screen as text.
#   ./run.sh [step ...]   steps: tap:<id name or text>  hold:<id name or text>  type:<id name>=<text>
#     scroll:<id name>  pick:<id name>=<shown text>  enter:<id name>  back  wait:<ms>  restart
# One argument is one step (quote a step that holds spaces). Screenshots: target/run/step-NN.png
set -o pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$(printf '%s\n' "$@")" 2>&1 \
  | sed 's/\x1b\[[0-9;]*m//g'   # Maven's colour codes
